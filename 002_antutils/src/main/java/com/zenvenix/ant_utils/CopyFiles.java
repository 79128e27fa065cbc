/*
 * Ant task that copies files listed in one text attribute, where each line names a source file and
 * a destination directory split by a one-character separator. execute first validates the three
 * attributes. It then splits the description into lines and copies each source into its
 * destination directory, creating that directory when missing, and finally logs a count. A bad
 * line or a failed copy stops the build with a BuildException, and files copied before it stay in
 * place.
 */
package com.zenvenix.ant_utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class CopyFiles extends Task {

    private String copyDesc = null;

    public String getCopyDesc() {
        return copyDesc;
    }

    public void setCopyDesc(String copyDesc) {
        this.copyDesc = copyDesc;
    }

    private String lineSep = null;

    public String getLineSep() {
        return lineSep;
    }

    public void setLineSep(String lineSep) {
        this.lineSep = lineSep;
    }

    private String pathSep = null;

    public String getPathSep() {
        return pathSep;
    }

    public void setPathSep(String pathSep) {
        this.pathSep = pathSep;
    }

    /**
     * Only null is refused here, so an empty copyDesc or lineSep still passes; pathSep must be
     * exactly one character.
     */
    protected void validateAttribute() throws BuildException {
        if (this.copyDesc == null) {
            throw new BuildException("Parameter 'copyDesc' is empty.");
        }
        if (this.lineSep == null) {
            throw new BuildException("Parameter 'lineSep' is empty.");
        }
        if (this.pathSep == null) {
            throw new BuildException("Parameter 'pathSep' is empty.");
        }
        if (this.pathSep.length() != 1) {
            throw new BuildException("Parameter 'pathSep' is not single character. pathSep='" + pathSep + "'");
        }
    }

    @Override
    public void execute() throws BuildException {
        this.validateAttribute();
        // Split copyDesc
        String[] copyLines = this.copyDesc.split(this.lineSep);
        // lineSep is used as an unquoted regular expression, and split drops trailing empty
        // pieces, so a copyDesc equal to lineSep yields zero lines while an empty copyDesc yields
        // one empty line.
        int copyFileCount = 0;
        if (copyLines.length > 0) {
            for (String copyLine : copyLines) {

                // Split source and destination
                if (!copyLine.equals("")) {
                    // Quoting makes characters such as '|' or '.' split literally, and the limit
                    // of 2 keeps later separators in the destination, e.g. 'a.txt;out;x' gives src
                    // 'a.txt' and dst 'out;x'.
                    String[] pathSrcDst = copyLine.split(Pattern.quote(this.pathSep), 2);
                    String src = pathSrcDst[0];
                    String dst = pathSrcDst.length > 1 ? pathSrcDst[1] : "";

                    // A line without a separator, or with either side empty, aborts the whole task
                    // even after earlier lines were copied.
                    if (src.length() != 0 && dst.length() != 0) {
                        // Copy.
                        Path srcPath = Paths.get(src);
                        try {
                            if (Files.exists(srcPath)) {
                                Path dstPath = Paths.get(dst);
                                if (Files.notExists(dstPath)) {
                                    // Create directories
                                    Files.createDirectories(dstPath);
                                }
                                // The target keeps the source's file name inside dst, e.g. src
                                // 'lib/a.jar' and dst 'build' write 'build/a.jar', replacing any
                                // file already there.
                                Files.copy(srcPath, dstPath.resolve(srcPath.getFileName()),
                                   StandardCopyOption.REPLACE_EXISTING);
                                copyFileCount++;
                                this.log("Copying: " + src, Project.MSG_INFO);
                            } else {
                                throw new BuildException("Source file does not exists! Path='" + src + "'");
                            }
                        } catch (SecurityException e) {
                            String securityExp = e.getMessage();
                            throw new BuildException("File is not accessible. Message='" + securityExp + "'");
                        } catch (IOException e) {
                            String ioExp = e.getMessage();
                            throw new BuildException("I/O error occured during copy. Message='" + ioExp + "'");
                        } catch (Exception e) {
                            String eExp = e.getMessage();
                            throw new BuildException("Error occured during copy. Message='" + eExp + "'");
                        }
                    } else {
                        // Incomplete descriptions
                        throw new BuildException("Incomplete copy descriptions. line='" + copyLine
                                + "' CopyFiles did nothing.");
                    }
                } else {
                    // Empty line
                    this.log("Empty copy descriptions! Skipped.", Project.MSG_WARN);
                }
            }
            // Reached only when every non-empty line was copied.
            this.log(copyFileCount + " file(s) copied.", Project.MSG_INFO);
        } else {
            this.log("No copy descriptions! CopyFiles did nothing.", Project.MSG_INFO);
        }
    }
}

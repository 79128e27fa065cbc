/*
 * Tests the CopyFiles Ant task, which takes lines that each name a source file and a destination
 * folder split by a path separator, and copies each file into its folder, creating nested folders
 * as needed. Tasks are built either from a generated build file or through setters. Each task gets
 * a fresh Project whose listener records every logged message in a shared list. The tests then
 * check copied contents, logged priority-plus-text strings, and BuildException messages for bad
 * attributes, missing sources and incomplete lines.
 */
package com.zenvenix.ant_utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyFilesTest {

    @TempDir
    Path dir;

    /**
     * Shared by every Project made in one test, so a test can check messages logged by any of its
     * tasks.
     */
    private final List<String> messages = new ArrayList<>();

    private Project project() {
        Project project = new Project();
        project.addBuildListener(new DefaultLogger() {
            @Override
            public void messageLogged(BuildEvent event) {
                // Stores the numeric priority, a space, then the text, the form the assertions
                // below build from Project.MSG_* constants.
                messages.add(event.getPriority() + " " + event.getMessage());
            }
        });
        project.init();
        return project;
    }

    /**
     * Builds a task that bypasses the build file but still logs into messages through its own
     * Project.
     */
    private CopyFiles task(String copyDesc, String lineSep, String pathSep) {
        CopyFiles task = new CopyFiles();
        task.setProject(project());
        task.setCopyDesc(copyDesc);
        task.setLineSep(lineSep);
        task.setPathSep(pathSep);
        return task;
    }

    @Test
    void antBuildFileCopiesEachLineIntoItsFolder() throws Exception {
        Path a = Files.writeString(dir.resolve("a.txt"), "A");
        Path b = Files.writeString(dir.resolve("b.txt"), "B");
        String desc = a + ";" + dir.resolve("out/one") + "\n" + b + ";" + dir.resolve("out/two/deep");
        // A literal newline inside an XML attribute would be normalized to a space, so it is
        // written as the character reference. lineSep here holds the two characters backslash and
        // n, unlike the real newline passed by task calls below.
        File buildFile = Files.writeString(dir.resolve("build.xml"),
                "<project default='copy'><taskdef name='copyfiles' classname='" + CopyFiles.class.getName()
                        + "'/><target name='copy'><copyfiles copyDesc='" + desc.replace("\n", "&#10;")
                        + "' lineSep='\\n' pathSep=';'/></target></project>").toFile();
        Project project = project();
        ProjectHelper.configureProject(project, buildFile);
        project.executeTarget("copy");

        assertEquals("A", Files.readString(dir.resolve("out/one/a.txt")));
        assertEquals("B", Files.readString(dir.resolve("out/two/deep/b.txt")));
        assertTrue(messages.contains(Project.MSG_INFO + " 2 file(s) copied."), messages::toString);

        // A pipe path separator shows pathSep is not fixed to a semicolon.
        task(a + "|" + dir.resolve("pipe"), "\n", "|").execute();
        assertEquals("A", Files.readString(dir.resolve("pipe/a.txt")));
    }

    @Test
    void refusesMissingAttributesAndMultiCharacterPathSep() {
        // A null lineSep is reported as empty.
        assertEquals("Parameter 'lineSep' is empty.",
                assertThrows(BuildException.class, () -> task("a;b", null, ";").execute()).getMessage());
        // The two-character value is rejected, and the message echoes it.
        assertEquals("Parameter 'pathSep' is not single character. pathSep=';;'",
                assertThrows(BuildException.class, () -> task("a;b", "\n", ";;").execute()).getMessage());
    }

    @Test
    void failsOnMissingSourceOrMissingDestination() throws Exception {
        Path a = Files.writeString(dir.resolve("a.txt"), "A");
        assertTrue(assertThrows(BuildException.class,
                () -> task(dir.resolve("none.txt") + ";" + dir, "\n", ";").execute())
                .getMessage().contains("Source file does not exists!"));
        // A trailing separator leaves the destination empty, which counts as an incomplete line.
        assertTrue(assertThrows(BuildException.class, () -> task(a + ";", "\n", ";").execute())
                .getMessage().startsWith("Incomplete copy descriptions."));
    }

    @Test
    void skipsEmptyLinesAndCopiesNothingFromOnlySeparators() throws Exception {
        Path a = Files.writeString(dir.resolve("a.txt"), "A");
        // The leading newline yields an empty first line, which is warned about and skipped while
        // the second line is still copied.
        task("\n" + a + ";" + dir.resolve("out"), "\n", ";").execute();
        assertTrue(Files.exists(dir.resolve("out/a.txt")));
        assertTrue(messages.contains(Project.MSG_WARN + " Empty copy descriptions! Skipped."), messages::toString);

        // Only separators leave no lines at all, so the task logs that it did nothing instead of
        // failing.
        task("\n\n", "\n", ";").execute();
        assertTrue(messages.contains(Project.MSG_INFO + " No copy descriptions! CopyFiles did nothing."),
                messages::toString);
    }
}

module CopyFIles {
    // The ant module supplies the Task base class and BuildException.
    requires ant;
    requires java.base;
}

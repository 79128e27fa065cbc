/**
 * Exports the task package and reads the ant module that supplies Task.
 */
module CopyFIles {
    exports com.zenvenix.ant_utils;
    requires ant;
}

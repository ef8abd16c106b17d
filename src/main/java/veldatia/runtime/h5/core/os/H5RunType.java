package veldatia.runtime.h5.core.os;

/**
 * Where an H5 page runs.
 */
public class H5RunType {
    public enum RunType {
        MOBILE_RUNTYPE_ENUM
    }
}

package com.selsarix.runtime;

import java.io.Serializable;

/**
 * Marks an activity that is skipped by the login check.
 *
 */
public interface UnLoginable extends Serializable {
}

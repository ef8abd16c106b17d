package com.selsarix.tvpi.util;

/**
 * The other name of FileSizeUtil; formatSize is that class's.
 */
public class FileSizeUtils extends FileSizeUtil {
}

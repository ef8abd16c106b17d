package app.crypto;

/**
 * The other name of com.selsarix.tvpi.util.Md5Util; md5 is that class's.
 */
public class Md5Util extends com.selsarix.tvpi.util.Md5Util {
}

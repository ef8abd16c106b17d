/*
 * Flat image record that can build a request URL for itself on a given host and port.
 */
package com.selsarix.smartscreen.data.local;

import java.sql.Date;

public class LocalImageBean {

	public long id = 0;
	public String data;
	public String title;
	public String bucketName;
	public long size = 0;
    public String thumb;
    public Date takeTime;

    /**
     * Appends the scheme, host and port, then the /r path with id and type=image as query
     * parameters; for id 7 the query part is id=7&type=image.
     */
    public String getURI(String host, int port) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://").append(host).append(":").append(port)
                .append("/r?").append("id").append("=").append(String.valueOf(id))
                .append("&").append("type").append("=").append("image");
        return buffer.toString();
    }
}

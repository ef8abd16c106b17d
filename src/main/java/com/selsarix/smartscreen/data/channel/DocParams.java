package com.selsarix.smartscreen.data.channel;

import java.io.Serializable;

/**
 * How the phone shows a document that the TV plays: its platform and the scale of the page.
 */
public class DocParams implements Serializable {

    public String platform;
    public double scale;
}

/*
 * Holds one keyword string; toString renders it as Keyword{keyword='...'}.
 */
package com.selsarix.smartscreen.data.movie;

public class Keyword {

    public String keyword;

    @Override
    public String toString() {
        return "Keyword{" +
                "keyword='" + keyword + '\'' +
                '}';
    }
}

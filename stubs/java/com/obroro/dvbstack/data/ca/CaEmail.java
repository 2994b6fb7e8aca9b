// Stands in for the DVB tuner SDK's CA mail record (what Ca.getEmailContentByIndex returns): a title and a text.
package com.obroro.dvbstack.data.ca;

public class CaEmail {
    public String title;
    public String content;

    public CaEmail(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "CaEmail{title='" + title + "', content='" + content + "'}";
    }
}

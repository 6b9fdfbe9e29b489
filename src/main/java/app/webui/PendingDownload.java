/*
 * Immutable value holder for a download's URL, user agent, content disposition and MIME type.
 * Equality and hashing are based on these fields, and toString prints all four.
 */
package app.webui;

import java.util.Objects;

public final class PendingDownload {
    public final String contentDisposition;
    public final String mimeType;
    public final String url;
    public final String userAgent;

    public PendingDownload(String url, String userAgent, String contentDisposition, String mimeType) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingDownload)) {
            return false;
        }
        PendingDownload pendingDownload = (PendingDownload) obj;
        // Objects.equals lets two instances with null in the same field still compare equal.
        return Objects.equals(this.url, pendingDownload.url) && Objects.equals(this.userAgent, pendingDownload.userAgent) && Objects.equals(this.contentDisposition, pendingDownload.contentDisposition) && Objects.equals(this.mimeType, pendingDownload.mimeType);
    }

    @Override
    public final int hashCode() {
        // A base-31 polynomial in field order: ((url·31 + userAgent)·31 + contentDisposition)·31 +
        // mimeType, with int overflow wrapping. Unlike equals, it calls hashCode directly on each
        // field, so a null field throws NullPointerException here.
        return this.mimeType.hashCode() + ((this.contentDisposition.hashCode() + ((this.userAgent.hashCode() + (this.url.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PendingDownload(url=" + this.url + ", userAgent=" + this.userAgent + ", contentDisposition=" + this.contentDisposition + ", mimeType=" + this.mimeType + ")";
    }
}

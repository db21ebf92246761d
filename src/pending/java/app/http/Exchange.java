package app.http;

public final class Exchange {
    public final Request request;
    public final Response response;

    public Exchange(Request request, Response response) {
        this.request = request;
        this.response = response;
    }
}

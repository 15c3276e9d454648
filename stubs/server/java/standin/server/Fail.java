package standin.server;

/** A refused request: the server answers {status, comment} with these values. */
final class Fail extends RuntimeException {
    final String status;

    Fail(String status, String comment) {
        super(comment);
        this.status = status;
    }
}

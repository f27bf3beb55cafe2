package app.config.loader;

/** Screen width in dp (position) and the widest an ad strip may be, in dp (limit). */
public class Dimensions {
    private final int position;
    private final int limit;

    public Dimensions(int position, int limit) {
        this.position = position;
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public int getLimit() {
        return limit;
    }
}

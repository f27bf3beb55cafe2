package db.async;

/** The tests' entity: a note with an id and a text. */
public class Note {
    public Long id;
    public String text;

    public Note(Long id, String text) {
        this.id = id;
        this.text = text;
    }
}

/*
 * Holds one row of Items as GetItemList reads it; Id, Image and Caption are public fields any
 * caller can change, while Cat is reached only through getCat.
 */
package photoeditor.wishes.greetings;

/** One greeting: its number within its type, category, picture name and text. */
public class Item {

    public int Id;
    public String Image;
    public String Caption;
    private int Cat;

    public Item(int id, int cat, String image, String caption) {
        Id = id;
        Cat = cat;
        Image = image;
        Caption = caption;
    }

    public int getCat() {
        return Cat;
    }
}

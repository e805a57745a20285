package wte.items;

/**
 * Immutable type data, registered by id in ItemTypeHelper.
 */
public class ItemType {
    public final String name;
    /**
     * Place id used by ItemPlaceHelper and ItemsSorter.
     */
    public final int place;

    public ItemType(int id, String name, int place) {
        // The id is only the key in ItemTypeHelper; nothing reads it from the type.
        this.name = name;
        this.place = place;
    }
}

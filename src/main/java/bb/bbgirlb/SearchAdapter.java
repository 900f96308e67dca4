package bb.bbgirlb;

/**
 * Declared as a field by imgnettree and imgserch, which use none of its members.
 */
public class SearchAdapter {
}

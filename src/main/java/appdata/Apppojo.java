package appdata;

/**
 * One app of the maker's list, as stored in AppDatabase: no, name, link and image.
 */
public class Apppojo {
	public String no;
	public String name;
	public String link;
	public String image;
}

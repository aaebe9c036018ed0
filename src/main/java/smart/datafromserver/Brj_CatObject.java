package smart.datafromserver;

/**
 * Holds parallel path arrays for one category; only frameNames is set by the constructor, so the
 * other arrays stay null until assigned.
 */
public class Brj_CatObject {

    public String[] imagePath;
    public String[] thumbpath;
    public String[] textpath;
    public String[] maskpath;
    public String[] frameNames;
    String catName;

    public Brj_CatObject(String[] frameNames){

        this.frameNames=frameNames;

    }

}

package smart.datafromserver;

/**
 * Holds parallel path arrays for one category; only freamNames is set by the constructor, so the
 * other arrays stay null until assigned.
 */
public class Brj_CatObject {

    public String[] imgePath;
    public String[] thumbpath;
    public String[] textpath;
    public String[] maskpath;
    public String[] freamNames;
    String catName;

    public Brj_CatObject(String[] freamNames){

        this.freamNames=freamNames;

    }

}

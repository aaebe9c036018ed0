package smart.model;

public class Brj_HNYModelWrap {

    public Brj_HNYTextModel frame_0;

    /**
     * Returns frame_0, the same field the setter below writes.
     */
    public Brj_HNYTextModel getMagazineModel() {
        return frame_0;
    }

    public void setMagazineModel(Brj_HNYTextModel obj) {
        this.frame_0 = obj;
    }
}

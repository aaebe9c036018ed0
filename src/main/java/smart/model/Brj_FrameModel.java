/*
 * Pairs a frame path with a boxed availability flag that may be null.
 */
package smart.model;

public class Brj_FrameModel {

    public String FramePath;
    public Boolean IsAvailable;

    public Brj_FrameModel(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }

}

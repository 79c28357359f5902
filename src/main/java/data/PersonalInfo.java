package data;

/**
 * Card data kept between the e-Ninsho agent's steps (face data, JPKI data, the application form).
 * What each field holds depends on the step that fills it.
 */
public class PersonalInfo {
    public Object primaryData;
    public Object secondaryData;
    public Object payload;
    public Object trailer;
    public Object detail;
    public Object text;
}

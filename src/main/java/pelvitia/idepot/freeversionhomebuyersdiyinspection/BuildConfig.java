package pelvitia.idepot.freeversionhomebuyersdiyinspection;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}

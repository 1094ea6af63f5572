/*
 * Stand-in for the app's update server, written for this project.
 * The app versions published on updates.example: what version.xml tells the app.
 */
package standin;

/**
 * The published release of each platform: its version code (dev), the lowest version code still
 * allowed to run (mindev), its name and notes. The Android release starts as version 1, the one
 * the app's manifest gives, with nothing below it refused.
 */
public final class Releases {

    /** One published release. */
    public static final class Release {
        public final int dev;
        public final int mindev;
        public final String vname;
        public final String text;

        Release(int dev, int mindev, String vname, String text) {
            this.dev = dev;
            this.mindev = mindev;
            this.vname = vname;
            this.text = text;
        }
    }

    private volatile Release android = new Release(1, 1, "1.0", "首个版本");
    private volatile Release ios = new Release(1, 1, "1.0", "首个版本");

    /** Publishes a new Android release. */
    public void publishAndroid(int dev, int mindev, String vname, String text) {
        android = new Release(dev, mindev, vname, text);
    }

    public Release android() {
        return android;
    }

    public Release ios() {
        return ios;
    }
}

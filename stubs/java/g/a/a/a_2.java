// Stand-in for the image picker's callbacks (see b_2).
package g.a.a;

import java.io.File;

public abstract class a_2 {
    /** The user cancelled the pick. */
    public void a(b_2.b_3 source, int type) {
    }

    public void a(Exception e, b_2.b_3 source, int type) {
    }

    public abstract void a(File imageFile, b_2.b_3 source, int type);
}

/*
 * A radius-3 shot of fixed damage 150; at speed 25 over 30 frames it travels 750 units.
 */
package zorq;

public class Laser extends Shot {

    static final float SPEED = 25;
    private static final int DAMAGE = 150;
    private static final int FRAMES = 30;

    public Laser(float x, float y, Ship creator) {
        super(x, y, creator, 3, DAMAGE, FRAMES);
    }
}

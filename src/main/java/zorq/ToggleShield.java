/*
 * Flips the shield through Ship.toggleShield, which raises it only while shield health remains.
 */
package zorq;

public class ToggleShield extends ControllerAction {

    @Override
    void apply(Ship ship, Universe u) {
        ship.toggleShield();
    }
}

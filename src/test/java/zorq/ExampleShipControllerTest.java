/*
 * Checks that ExampleShipController returns no move when the ship is alone, then, once a fuel
 * bonus appears, stops on the first call and turns toward the bonus and accelerates on the next.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zorq.controllers.ExampleShipController;

class ExampleShipControllerTest {

    Universe u = Universe.INSTANCE;

    @AfterEach
    void afterEach() {
        u.reset();
    }

    @Test
    void stopsOnANewObjectThenApproachesIt() {
        Ship ship = new Ship(100, 100, 0);
        ExampleShipController controller = new ExampleShipController(ship);
        u.add(ship);
        // Only the ship itself is in the universe, so the controller has nothing to react to and
        // returns null.
        assertNull(controller.makeMove(u));

        u.add(new FuelBonus(100, 300, 1));
        FlightAdjustment first = (FlightAdjustment) controller.makeMove(u);
        assertTrue(first.getStop());
        FlightAdjustment second = (FlightAdjustment) controller.makeMove(u);
        assertFalse(second.getStop());
        // The bonus is 200 units straight down in +y from the ship, giving a facing of pi/2.
        assertEquals((float) (Math.PI / 2), second.getFacing(), 1e-6);
        assertTrue(second.getAcceleration() > 0);
    }
}

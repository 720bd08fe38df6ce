/*
 * Parses an optional frame count and controller names, builds one ship per name in the shared
 * universe, runs the frames and prints the ships by descending score. Controllers are loaded by
 * reflection from zorq.controllers and need a constructor taking a Ship. Every name is checked
 * against CONTROLLERS before anything is built, so an unknown name ends the run with status 1 and
 * no match.
 */
package zorq;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import zorq.base.ShipController;

/**
 * Runs a match without a window and prints the scoreboard.
 */
public final class Main {

    /**
     * Every controller in zorq.controllers; each takes part when none is named.
     */
    static final List<String> CONTROLLERS = List.of("Bebop", "CAshipControllerTwo",
            "ExampleShipController", "Gamer0101ShipController", "GoonController", "KazShipController",
            "KLFShipController", "LostinSpaceShipController", "MRController", "PracticeController",
            "SCController", "ScavengerShipController", "TheSombreroController",
            "UndertalePacifistRunController");
    private static final int DEFAULT_FRAMES = 3000;
    private static final String USAGE = "usage: java -cp target/classes zorq.Main [frames] [Controller ...]";

    private Main() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        int status = run(args, System.out, System.err);
        // Exits only on a nonzero status, so a finished match lets main return normally.
        if (status != 0) {
            System.exit(status);
        }
    }

    /**
     * @return the exit status: 0 after a match, 1 for a name that is no controller
     */
    static int run(String[] args, PrintStream out, PrintStream err) throws ReflectiveOperationException {
        List<String> names = new ArrayList<>(Arrays.asList(args));
        int frames = DEFAULT_FRAMES;
        // A leading all-digit argument is the frame count, e.g. "500 MRController" runs 500 frames
        // with one ship; digits too large for an int make parseInt throw.
        if (!names.isEmpty() && names.get(0).matches("\\d+")) {
            frames = Integer.parseInt(names.remove(0));
        }
        if (names.isEmpty()) {
            names.addAll(CONTROLLERS);
        }
        for (String name : names) {
            // Repeated names pass this check, so one controller may fly several ships.
            if (!CONTROLLERS.contains(name)) {
                err.println("unknown controller: " + name);
                err.println(USAGE);
                return 1;
            }
        }

        Universe u = Universe.INSTANCE;
        // Clears objects left in the shared instance by an earlier run.
        u.reset();
        List<Ship> ships = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // The ship's number is its index in names; place then puts it at a random point.
            Ship ship = new Ship(0, 0, i);
            u.place(ship);
            // The controller is built after place, so it sees its ship already positioned.
            ship.setShipController((ShipController) Class.forName("zorq.controllers." + names.get(i))
                    .getConstructor(Ship.class).newInstance(ship));
            u.add(ship);
            ships.add(ship);
        }
        for (int frame = 0; frame < frames; frame++) {
            u.update();
        }

        // Highest score first; List.sort is stable, so tied ships keep their starting order.
        ships.sort(Comparator.comparingInt(Ship::getScore).reversed());
        for (Ship ship : ships) {
            out.printf("%-30s score %6d  lives %d  %s%n", ship.getShipController().getName(), ship.getScore(),
                    ship.getLives(), ship.isAlive() ? "alive" : "out");
        }
        return 0;
    }
}

package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;
import java.util.Map;

/**
 * The fillers ProcedureCodeMap registers its document types with, each one of its put*Codes
 * methods chosen by number. Open point: which method each number (7 to 21) stands for is not
 * known from the app, so fillers is configured by whoever wires the SDK; an unset number leaves
 * its table empty (the resolvers then find no payload for that type).
 */
public final class Lambdas {
    public static final Map<Integer, CodeTableFiller> fillers = new HashMap<>();

    private Lambdas() {
    }

    public static final class Dispatch implements CodeTableFiller {
        public final int id;

        public Dispatch(int id) {
            this.id = id;
        }

        @Override
        public void fill(DocumentCodeTable table) {
            CodeTableFiller filler = fillers.get(id);
            if (filler != null) {
                filler.fill(table);
            }
        }
    }
}

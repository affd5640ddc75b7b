/*
 * Value object pairing a numeric condition kind with a string value. It provides equality, hashing
 * and a readable string form, all based on those two fields.
 */
package ee.talteza.capacitor_updater;

import java.util.Objects;

public final class DelayCondition {

    // 0 means no kind; otherwise 1 = background, 2 = kill, 3 = nativeVersion, 4 = date
    public int kind;

    public String value;

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once. Otherwise the other object must be a DelayCondition
        // with the same kind and an equal value, where two null values also count as equal.
        if (this != o) {
            if (!(o instanceof DelayCondition)) {
                return false;
            } else {
                DelayCondition other = (DelayCondition)o;
                return this.kind == other.kind && Objects.equals(this.value, other.value);
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer ordinal;
        // Kind 0 hashes as a null ordinal and any other kind as kind minus one. So kind 2 with
        // value "x" hashes the same as Objects.hash(1, "x").
        if (kind == 0) {
            ordinal = null;
        } else {
            ordinal = kind - 1;
        }

        return Objects.hash(ordinal, this.value);
    }

    @Override
    public final String toString() {
        String kindName = "null";
        // Kinds 1 to 4 get their names. Kind 0, and any kind outside 0 to 4 through the default
        // branch, keep the text "null".
        switch(this.kind) {
            case 1:
                kindName = "background";
                break;
            default:
            case 0:
                break;
            case 2:
                kindName = "kill";
                break;
            case 3:
                kindName = "nativeVersion";
                break;
            case 4:
                kindName = "date";
        }

        return "DelayCondition{kind=" + kindName + ", value=\'" + this.value + "\'" + '}';
    }
}

package mongor;

/**
 * Stand-in for the document library's repeat rules: COLLISION marks a field that identifies a
 * repeated record, GREATER_THAN accepts a repeat only when its value is greater.
 */
public enum RuleType {
    COLLISION, GREATER_THAN
}

package nl.valnoren.bim.nmd.scaling;

/**
 * Base class of the scalers, holding the unit, coefficients, bounds and current values of a
 * scaling.
 */
public abstract class NmdBaseScaler implements NmdScaler {

    private String unit;
    private Double[] coefficients;
    private Double[] bounds;
    private Double[] currentValues;

    public NmdBaseScaler(String unit, Double[] coefficients, Double[] bounds, Double[] currentValues) {
        this.unit = unit;
        this.coefficients = coefficients;
        this.bounds = bounds;
        this.currentValues = currentValues;
    }

    protected abstract Double calculate(Double x);
}

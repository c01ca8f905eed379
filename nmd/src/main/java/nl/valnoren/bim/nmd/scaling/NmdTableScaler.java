/*
 * Turns an input dimension into a value by linear interpolation in a table of reference
 * dimensions. getInstance sorts the keys, sets the bounds and keeps the table, and calculate
 * interpolates between the nearest keys around x.
 */
package nl.valnoren.bim.nmd.scaling;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Scaling class based on a table of reference dimensions.
 */
public class NmdTableScaler extends NmdBaseScaler {

    private Map<Double, Double> refDims = null;
    private Double[] orderedDims = null;

    public static NmdTableScaler getInstance(String unit, Map<Double, Double> refDims, Double[] currentValues) {
        Double[] x_vals = refDims.keySet().toArray(new Double[] {});
        Arrays.sort(x_vals);
        // The bounds are the smallest and largest key, then that pair again when there is more
        // than one current value, and 0.0 twice otherwise. An empty table makes x_vals[0] throw
        // ArrayIndexOutOfBoundsException.
        Double[] bounds = new Double[] {x_vals[0], x_vals[x_vals.length -1] , currentValues.length > 1 ? x_vals[0] : 0.0, currentValues.length > 1 ? x_vals[x_vals.length -1] : 0.0};
        NmdTableScaler scaler = new NmdTableScaler(unit, null, bounds, currentValues);
        scaler.refDims = refDims;
        scaler.setOrderedDims(refDims.keySet());
        return scaler;
    }

    private NmdTableScaler(String unit, Double[] coefficients, Double[] bounds, Double[] currentValues) {
        super(unit, coefficients, bounds, currentValues);
    }

    @Override
    protected Double calculate(Double x) {
        Optional<Double> x_min = Arrays.stream(orderedDims).filter(ref -> x >= ref).reduce((first, second) -> second);
        Optional<Double> x_max = Arrays.stream(orderedDims).filter(ref -> x <= ref).findFirst();
        if (x_max.isPresent() && x_min.isPresent()) {
            // linear interpolation
            double x_0 = x_min.get();
            double x_1 = x_max.get();
            double y_0 = refDims.get(x_0);
            double y_1 = refDims.get(x_1);
            // Example: for the table {1.0: 10, 3.0: 30} and x = 2.0, the result is 10 + (2 - 1) *
            // 20 / 2 = 20. An exact key match makes x_0 equal x_1, which avoids dividing by zero.
            return x_1 == x_0 ? y_0 : y_0 + (x - x_0) * (y_1 - y_0) / (x_1 - x_0);

        } else {
            return Double.NaN;
        }
    }

    protected void setOrderedDims(Set<Double> dims) {
        this.orderedDims = dims.toArray(new Double[] {});
        Arrays.sort(this.orderedDims);
    }
}

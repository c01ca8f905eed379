package nl.valnoren.bim.nmd.scaling;

/**
 * This interface represents the scaling of an NMD product card or profile set to the dimensions
 * at hand
 */
public interface NmdScaler {
}

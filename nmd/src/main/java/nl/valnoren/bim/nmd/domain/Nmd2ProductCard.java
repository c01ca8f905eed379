package nl.valnoren.bim.nmd.domain;

import nl.valnoren.bim.nmd.scaling.NmdScaler;

public class Nmd2ProductCard extends NmdBaseProductCard {

    private NmdScaler scaler = null;

    public void setScaler(NmdScaler scaler) {
        this.scaler = scaler;
    }

    @Override
    public NmdScaler getScalerForProfileSet(Integer psId) {
        // first check if scaler is defined for PS, otherwise fall back to the scaler of the PC.
        NmdScaler psScaler = super.getScalerForProfileSet(psId);
        // The card-level scaler is used only when no profile set scaler exists, and it may itself
        // be null.
        return psScaler == null ? scaler : psScaler;
    }
}

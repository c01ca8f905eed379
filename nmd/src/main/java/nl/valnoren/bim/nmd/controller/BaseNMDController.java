/*
 * Holds the data services that all NMD controllers share, and picks one per request by version
 * number. The constructor builds the NMD 2 service, takes the NMD 3 singleton and makes NMD 3 the
 * default. Subclasses call getService with the version from the request path.
 */
package nl.valnoren.bim.nmd.controller;

import java.io.FileNotFoundException;

import nl.valnoren.bim.nmd.services.Nmd2DataService;
import nl.valnoren.bim.nmd.services.Nmd3DataService;
import nl.valnoren.bim.nmd.services.NmdDataService;

import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicStatusLine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseNMDController {

    private static final Logger logger = LoggerFactory.getLogger(BaseNMDController.class);

    protected Logger getLogger() {
        return logger;
    }

    /**
     * Skips the call entirely unless debug level is enabled for the logger that getLogger returns.
     */
    protected void logMessage(String message) {
        if (getLogger().isDebugEnabled()) {
            getLogger().debug(message);
        }
    }

    protected BasicStatusLine success = new BasicStatusLine(new ProtocolVersion("http", 1, 1), HttpStatus.SC_OK, "");
    protected BasicStatusLine failure = new BasicStatusLine(new ProtocolVersion("http", 1, 1), HttpStatus.SC_NOT_FOUND, "");

    protected NmdDataService nmd2Service = null;
    protected NmdDataService nmd3Service = null;
    private NmdDataService defaultService;

    public BaseNMDController() {
        try {
            nmd2Service = new Nmd2DataService();
            nmd3Service = Nmd3DataService.getInstance();
        } catch (FileNotFoundException e) {
            getLogger().error("Could not initialize NMDController due to missing config file.");
        }
        defaultService = nmd3Service;
    }

    public NmdDataService getService(Integer versionId) {
        // Unboxes versionId, so a null version throws NullPointerException. Any other number, such
        // as 4, logs a warning and gets the NMD 3 service.
        switch (versionId) {
        case 2:
            return nmd2Service;
        case 3:
            return nmd3Service;
        default:
            getLogger().warn("could not find version for nmd interface. fall back to default service.");
            return defaultService;
        }
    }

}

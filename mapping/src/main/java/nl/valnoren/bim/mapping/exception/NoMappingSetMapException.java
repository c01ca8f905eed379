package nl.valnoren.bim.mapping.exception;

/**
 * Thrown by the MappingSetMap service when a set-map cannot be persisted
 */
public class NoMappingSetMapException extends Exception
{
    public NoMappingSetMapException( String message )
    {
        super( message );
    }
}

package nl.valnoren.bim.mapping.exception;

/**
 * Thrown by the MappingSetMap service when a set-map cannot be persisted
 */
public class NoMappingIdException extends Exception
{
    public NoMappingIdException( String message )
    {
        super( message );
    }
}

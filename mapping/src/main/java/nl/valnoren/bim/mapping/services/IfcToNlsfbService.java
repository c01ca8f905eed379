package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.IfcToNlsfb;

import org.springframework.stereotype.Service;

@Service
public interface IfcToNlsfbService {

    List<IfcToNlsfb> persistIfcToNlsfbs(List<IfcToNlsfb> ifcToNlsfbs);

    public IfcToNlsfb retrieveIfcToNlsfbById(Long id);

    /**
     * A null q is not applied as a filter.
     */
    public List<IfcToNlsfb> findIfcToNlsfb(String q);
}

package nl.valnoren.bim.mapping.services;

import java.util.List;

import nl.valnoren.bim.mapping.domain.CommonWord;

import org.springframework.stereotype.Service;

@Service
public interface CommonWordService {

    List<CommonWord> persistCommonWords(List<CommonWord> commonWords);

    public CommonWord retrieveCommonWordById(Long id);

    /**
     * A null word is not applied as a filter.
     */
    public List<CommonWord> findCommonWord(String word);
}

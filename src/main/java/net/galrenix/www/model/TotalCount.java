package net.galrenix.www.model;

/**
 * Counts of a list: its rows and its distinct species.
 */
public class TotalCount {
    private long total_count;
    private long species_count;

    public long getTotal_count() {
        return total_count;
    }

    public long getSpecies_count() {
        return species_count;
    }
}

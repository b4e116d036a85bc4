package app.remote.enummap;

import app.worker.WorkerEstimation;

import java.util.List;

/**
 * What a worker found to do: its counts, the pages (sources) to load, and how many non-empty
 * writes (weight) complete it.
 */
public interface Estimation {
    WorkerEstimation getEstimation();

    List<Estimating> getSources();

    int getWeight();
}

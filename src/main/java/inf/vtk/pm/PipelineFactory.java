package inf.vtk.pm;

import java.util.Set;

/**
 * Only names from getPipelineNames are valid for getPipeline. PipelineCollection uses them as part
 * names.
 */
public interface PipelineFactory {

	/**
	 * Returns the pipeline with the given name as a component of a collection that
	 * might contain other pipelines as well.
	 * @throws IllegalArgumentException If the given name is not provided by this PipelineFactory.
	 * @see #getPipelineNames()
	 */
	public Pipeline getPipeline(String pipelineName);
	
	
	/**
	 * Returns the names for all the pipelines supported by this PipelineFactory.
	 * Through these names it is possible to request the PipelineFactory to create a new pipeline.
	 */
	public Set<String> getPipelineNames();
	
}

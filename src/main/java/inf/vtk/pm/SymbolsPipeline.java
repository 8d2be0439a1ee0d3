/*
 * Builds five VTK symbol actors from a SymbolsDP data provider, one each for translational
 * constraints, rotational constraints, point forces, point moments and distributed loads. Each
 * actor belongs to a manager that feeds a DirectionSymbolsFilter into a mapper and actor; managers
 * are keyed by actor name in managers_ and registered with the base pipeline. updatePipeline()
 * connects each filter to its provider port. update() derives scales from the model size and
 * passes on the provider's value ranges, and runs when the scale changes or a "Model" property
 * change arrives. reset() installs default glyph shapes, modes, colors and ambient lighting.
 */
package inf.vtk.pm;

import inf.vtk.algorithms.DirectionSymbolsFilter;
import inf.vtk.algorithms.DirectionSymbolsFilter.Mode;
import inf.vtk.algorithms.SymbolSource;
import inf.vtk.algorithms.SymbolSourceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkPolyData;
import vtk.vtkPolyDataMapper;

public class SymbolsPipeline extends AbstractPipeline {

	/**
	 * Actor names are both the keys of managers_ and the names given to registerAM, so each must
	 * be unique.
	 */
	public static final String ACTOR_DISTRIBUTED_LOAD_SYMBOLS = "distributed loads";
	public static final String ACTOR_POINT_FORCE_SYMBOLS= "forces";
	public static final String ACTOR_POINT_MOMENT_SYMBOLS = "moments";
	public static final String ACTOR_ROTATIONAL_CONSTRAINT_SYMBOLS = "rot bcs";
	public static final String ACTOR_TRANSLATIONAL_CONSTRAINT_SYMBOLS = "trans bcs";
	
	
	/**
	 * Base for the per-symbol managers: owns one actor and its filter, and leaves the provider
	 * port, actor name and default look to subclasses.
	 */
	private abstract class AbstractSymbolsMgr {

		protected vtkActor actor_;
		protected DirectionSymbolsFilter directionSymbolsFilter_;

		AbstractSymbolsMgr() {
			actor_ = new vtkActor();
			directionSymbolsFilter_ = new DirectionSymbolsFilter();
			vtkPolyDataMapper mapper = new vtkPolyDataMapper();
			// An empty poly data gives the filter an input before updatePipeline() connects the
			// provider's port.
			directionSymbolsFilter_.SetInputData( new vtkPolyData() );
			mapper.SetInputConnection( directionSymbolsFilter_.GetOutputPort() );
			actor_.SetMapper( mapper );
			// Calls the subclass override during construction; the subclasses keep no fields of
			// their own, so nothing it touches is still unset.
			reset();
		}

		ActorManager createActorManager() {
			return new ActorManager( actor_ ) {
				@Override
				public boolean canRender() {
					// Asks whichever provider is current when called, so with SymbolsDP.EMPTY this
					// returns false.
					return getDataProvider().providesData();
				}
			};
		}

		protected abstract String getActorName();

		final Mode getMode() {
			return directionSymbolsFilter_.getMode();
		}

		protected abstract vtkAlgorithmOutput getOutputPort();

		protected abstract void reset();

		final void setBodySource( final vtkAlgorithmOutput pd ) {
			directionSymbolsFilter_.setBody( pd );
		}

		final void setHeadSource( final vtkAlgorithmOutput pd ) {
			directionSymbolsFilter_.setHead( pd );
		}

		final void setMode( final Mode mode ) {
			directionSymbolsFilter_.setMode( mode );
		}

		final void setScale( final double scale ) {
			directionSymbolsFilter_.setScale( scale );
		}

		final void setSymbolScale( final double symbolScale ) {
			directionSymbolsFilter_.setSymbolScale( symbolScale );
		}

		final void setValueRange( final double[] valueRange ) {
			directionSymbolsFilter_.setValueRange( valueRange );
		}
		
		/**
		 * Reconnects the filter to the port the current provider returns; with SymbolsDP.EMPTY
		 * that port is null.
		 */
		final void updatePipeline() {	
			directionSymbolsFilter_.SetInputConnection( getOutputPort() );
		}

	}

	private class DistributedLoadMgr extends AbstractSymbolsMgr {

		private DistributedLoadMgr() {
			super();
		}

		@Override
		protected String getActorName() {
			return ACTOR_DISTRIBUTED_LOAD_SYMBOLS;
		}

		@Override
		protected vtkAlgorithmOutput getOutputPort() {
			return getCastedProvider().getDistributedLoadData();
		}

		@Override
		protected void reset() {
			// Turns on value-range scaling, which uses the range update() takes from
			// getDistributedLoadValueRange().
			directionSymbolsFilter_.setScaleToValueRange( true );
			actor_.GetProperty().SetColor( 1, 0, 0 );
		}

	}

	private class PointForceMgr extends AbstractSymbolsMgr {

		private PointForceMgr() {
			super();
		}

		@Override
		protected String getActorName() {
			return ACTOR_POINT_FORCE_SYMBOLS;
		}

		@Override
		protected vtkAlgorithmOutput getOutputPort() {
			return getCastedDataProvider().getPointLoadData();
		}

		@Override
		protected void reset() {
			directionSymbolsFilter_.setScaleToValueRange( true );
			actor_.GetProperty().SetColor( 1, 0, 0 );
		}

	}

	private class PointMomentMgr extends AbstractSymbolsMgr {

		private PointMomentMgr() {
			super();

		}

		@Override
		protected String getActorName() {
			return ACTOR_POINT_MOMENT_SYMBOLS;
		}

		@Override
		protected vtkAlgorithmOutput getOutputPort() {
			return getCastedDataProvider().getPointMomentData();
		}

		@Override
		protected void reset() {
			directionSymbolsFilter_.setScaleToValueRange( true );
			actor_.GetProperty().SetColor( 0, 0.615686274509804, 1 );
		}

	}

	private class RotationalConstraintMgr extends AbstractSymbolsMgr {

		private RotationalConstraintMgr() {
			super();
		}

		@Override
		protected String getActorName() {
			return ACTOR_ROTATIONAL_CONSTRAINT_SYMBOLS;
		}

		@Override
		protected vtkAlgorithmOutput getOutputPort() {
			return getCastedDataProvider().getRotationalConstraintData();
		}

		@Override
		protected void reset() {
			// Unlike the load managers, this does not call setScaleToValueRange.
			actor_.GetProperty().SetColor( 1, 0.7019607843137254, 0 );
		}

	}

	private class TranslationalConstraintMgr extends AbstractSymbolsMgr {

		private TranslationalConstraintMgr() {
			super();
		}

		@Override
		protected String getActorName() {
			return ACTOR_TRANSLATIONAL_CONSTRAINT_SYMBOLS;
		}

		@Override
		protected vtkAlgorithmOutput getOutputPort() {
			return getCastedDataProvider().getTranslationalConstraintData();
		}

		@Override
		protected void reset() {
			actor_.GetProperty().SetColor( 0, 1, 1 );
		}

	}

	private static final double OVERALL_SCALE = 0.0075;
	/**
	 * Fractions of the model size; update() multiplies each by scale_ and the size to get the
	 * filter scale and symbol scale.
	 */
	private static final double SCALE_RATIO = 0.075;
	private static final double SYMBOL_SCALE_RATIO = 0.03;

	/**
	 * Returns the largest extent of a bounds array ordered xmin, xmax, ymin, ymax, zmin, zmax; b
	 * must hold at least six values. Example: {0, 10, 0, 4, -2, 2} gives extents 10, 4 and 4, so
	 * 10.
	 */
	public static double getSize( final double b[] ) {
		final double dx = b[ 1 ] - b[ 0 ];
		final double dy = b[ 3 ] - b[ 2 ];
		final double dz = b[ 5 ] - b[ 4 ];
		return Math.max( dx, Math.max( dy, dz ) );
	}

	/**
	 * User factor applied on top of the ratios; 1 leaves them as they are.
	 */
	private double scale_ = 1;
	/**
	 * Kept here for getDisplacementScale(); the value itself is handed to the provider.
	 */
	private double displacementScale_ = 0;
	private final Map<String, AbstractSymbolsMgr> managers_;

	public SymbolsPipeline() {
		// Must exist before addPart fills it and before reset() looks parts up by name.
		managers_ = new HashMap<String, AbstractSymbolsMgr>();
		addPart( new TranslationalConstraintMgr() );
		addPart( new RotationalConstraintMgr() );
		addPart( new PointForceMgr() );
		addPart( new PointMomentMgr() );
		addPart( new DistributedLoadMgr() );
		// Runs after every part is added, since reset() reaches the managers through
		// managers_.get.
		reset();
		addPropertyChangeListener( createListener() );
	}

	private void addPart( final AbstractSymbolsMgr asp ) {
		// The same name keys both the base pipeline's actor manager and managers_, so a later part
		// with an equal name would replace the earlier entry in managers_.
		registerAM( asp.getActorName(), asp.createActorManager() );
		managers_.put( asp.getActorName(), asp );
	}

	private PropertyChangeListener createListener() {
		return new PropertyChangeListener() {
			@Override
			public void propertyChange( final PropertyChangeEvent evt ) {
				// A new model changes the bounds and ranges update() reads, so the scales are
				// recomputed.
				if ( "Model".equals( evt.getPropertyName() ) ) {
					update();
				}
			}
		};
	}

	@Override
	protected Class<SymbolsDP> getAdapterType() {
		return SymbolsDP.class;
	}

	private SymbolsDP getCastedDataProvider() {
		return ( SymbolsDP )getDataProvider();
	}

	private SymbolsDP getCastedProvider() {
		return ( SymbolsDP )getDataProvider();
	}

	@Override
	protected DataProvider getDefaultDataProvider() {
		return SymbolsDP.EMPTY;
	}

	public double getDisplacementScale() {
		return displacementScale_;
	}

	public Mode getDistributedLoadSymbolsMode() {
		return managers_.get( ACTOR_DISTRIBUTED_LOAD_SYMBOLS ).getMode();
	}

	public Mode getPointSymbolsMode() {
		return managers_.get( ACTOR_POINT_FORCE_SYMBOLS ).getMode();
	}

	public double getScale() {
		return scale_;
	}

	@Override
	public void reset() {
		// Fresh sources are created on each call, replacing whatever glyphs were set before.
		final SymbolSource hPointForces = SymbolSourceFactory.lineArrowheadSource();
		final SymbolSource hPointMoments = SymbolSourceFactory.doubleLineArrowheadSource();
		final SymbolSource bDist = SymbolSourceFactory.lineSource();
		final SymbolSource bPoint = SymbolSourceFactory.lineSource();
		final SymbolSource hDist = SymbolSourceFactory.lineArrowheadSource();
		final SymbolSource tran = SymbolSourceFactory.linePyramidSource();
		final SymbolSource rot = SymbolSourceFactory.doubleLinePyramidSource();

		// One line source serves as the body for both point forces and point moments through
		// setPointForcesAndMomentsBody.
		bPoint.setLocation( 0, 0, 0 );
		hPointForces.setSize( 0.65 );
		hPointMoments.setSize( 0.65 );
		hDist.setSize( 0.225 );
		bDist.setSize( 1.00 );
		rot.setSize( 1.25 );

		setPointForcesAndMomentsBody( bPoint.getPolyDataOutput() );
		setPointForcesHead( hPointForces.getPolyDataOutput() );
		setPointSymbolsMode( Mode.PULL );
		setPointMomentsHead( hPointMoments.getPolyDataOutput() );
		setDistributedLoadsBody( bDist.getPolyDataOutput() );
		setDistributedLoadsHead( hDist.getPolyDataOutput() );
		setDistributedSymbolsMode( Mode.PUSH );
		setTranslationalConstraintSymbol( tran.getPolyDataOutput() );
		// Constraint managers get only a head source; their body is not set here.
		setRotationalConstraintSymbol( rot.getPolyDataOutput() );

		// Per-manager resets restore colors and value-range scaling after the shared glyph
		// settings.
		for( final AbstractSymbolsMgr asp : managers_.values() ) {
			asp.reset();
		}
		setAmbient( 1.0 );
	}

	public void setAmbient( double ambient ) {
		for ( final ActorManager am : getActorManagers() ) {
			// Loops over the actor managers from the base pipeline, which include the five
			// registered by addPart.
			am.getCastedActor().GetProperty().SetAmbient( ambient );
		}				
	}
	
	public void setDisplacementScale( final double scale ) {
		displacementScale_ = scale;
		// Forwarded to the current provider; SymbolsDP.EMPTY ignores it, and a provider set later
		// does not receive the stored value from here.
		getCastedDataProvider().setDisplacementScale( scale );
	}

	public void setDistributedLoadsBody( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_DISTRIBUTED_LOAD_SYMBOLS ).setBodySource( pd );
	}

	public void setDistributedLoadsHead( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_DISTRIBUTED_LOAD_SYMBOLS ).setHeadSource( pd );
	}

	public void setDistributedSymbolsMode( final Mode mode ) {
		managers_.get( ACTOR_DISTRIBUTED_LOAD_SYMBOLS ).setMode( mode );
	}

	/**
	 * Both managers get the same port object.
	 */
	public void setPointForcesAndMomentsBody( final vtkAlgorithmOutput pd ) {
		setPointForcesBody( pd );
		setPointMomentsBody( pd );
	}

	public void setPointForcesBody( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_POINT_FORCE_SYMBOLS ).setBodySource( pd );
	}

	public void setPointForcesHead( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_POINT_FORCE_SYMBOLS ).setHeadSource( pd );
	}

	public void setPointMomentsBody( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_POINT_MOMENT_SYMBOLS ).setBodySource( pd );
	}

	public void setPointMomentsHead( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_POINT_MOMENT_SYMBOLS ).setHeadSource( pd );
	}

	/**
	 * Forces and moments are set together; getPointSymbolsMode reads the mode back from the force
	 * manager only.
	 */
	public void setPointSymbolsMode( final Mode mode ) {
		managers_.get( ACTOR_POINT_FORCE_SYMBOLS ).setMode( mode );
		managers_.get( ACTOR_POINT_MOMENT_SYMBOLS ).setMode( mode );
	}

	public void setRotationalConstraintSymbol( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_ROTATIONAL_CONSTRAINT_SYMBOLS ).setHeadSource( pd );
	}

	public void setScale( final double scale ) {
		// Equal values skip update(). If the provider has no data, the new value is stored and
		// used at the next update() from a "Model" change.
		if ( scale_ != scale ) {
			scale_ = scale;
			update();
		}
	}

	public void setTranslationalConstraintSymbol( final vtkAlgorithmOutput pd ) {
		managers_.get( ACTOR_TRANSLATIONAL_CONSTRAINT_SYMBOLS ).setHeadSource( pd );
	}

	private void update() {
		// Without data the scales and ranges stay as they were.
		if( getDataProvider().providesData() ) {
			final SymbolsDP sdp = getCastedDataProvider();
			final double[] modelBounds = sdp.getModelBounds();
			final double[] forceRange = sdp.getPointLoadValueRange();
			final double[] loadRange = sdp.getDistributedLoadValueRange();

			// Example: a largest extent of 10 and scale_ 1 give actualScale 0.075 * 1 * 10 = 0.75
			// and actualSymbolScale 0.03 * 1 * 10 = 0.3.
			final double modelSize = getSize( modelBounds );
			final double actualScale = SCALE_RATIO * scale_ * modelSize;
			final double actualSymbolScale = SYMBOL_SCALE_RATIO * scale_ * modelSize;

			// Every manager, constraints included, gets the same two scales.
			for ( final AbstractSymbolsMgr asp : managers_.values() ) {
				asp.setScale( actualScale );
				asp.setSymbolScale( actualSymbolScale );
			}

			// Moments reuse the point load range; SymbolsDP has no separate moment range.
			managers_.get( ACTOR_POINT_FORCE_SYMBOLS ).setValueRange( forceRange );
			managers_.get( ACTOR_POINT_MOMENT_SYMBOLS ).setValueRange( forceRange );
			managers_.get( ACTOR_DISTRIBUTED_LOAD_SYMBOLS ).setValueRange( loadRange );
		}
	}

	@Override
	protected void updatePipeline() {
		// HashMap order is unspecified; each manager connects only its own filter, so the order
		// does not matter.
		for( final AbstractSymbolsMgr mgr : managers_.values() ) {
			mgr.updatePipeline();
		}
	}

}

/*
 * Lays out editors for an actor's surface properties, mapper and lookup table side by side, and
 * applies them together. The constructor builds each sub-panel from the actor and the render
 * panel. apply lets each sub-panel write its values without rendering, then renders once if asked.
 */
package inf.vtk.uiswing;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import vtk.vtkActor;
import vtk.vtkLookupTable;
import vtk.vtkPanel;

/**
 * Shows all of VTK actor, mapper, properties and lookup table related properties.
 */
public class ActorPanel extends Box {

	private static final long serialVersionUID = 1L;

	MapperPanel editMapperPanel_;

	PropertiesPanel editPropertiesPanel_;

	vtkPanel panel_;

	LookupTablePanel lookupTablePanel_;

	/**
	 * Constructor.
	 * 
	 * @param actor
	 * @param panel
	 */
	public ActorPanel(final vtkActor actor, final vtkPanel panel) {
		super(BoxLayout.X_AXIS);
		panel_ = panel;

		editMapperPanel_ = new MapperPanel(actor.GetMapper(), panel);
		editPropertiesPanel_ = new PropertiesPanel(actor.GetProperty(), panel);

		// The mapper's lookup table is cast to vtkLookupTable, so a mapper holding another kind of
		// table makes this constructor throw ClassCastException.
		lookupTablePanel_ = new LookupTablePanel((vtkLookupTable) actor
				.GetMapper().GetLookupTable(), panel);

		initLayout();
		initAction();
	}

	/**
	 * Each sub-panel applies with false, so at most one Render call happens, here at the end, and
	 * only when render is true.
	 */
	public void apply(final boolean render) {

		editMapperPanel_.apply(false);
		editPropertiesPanel_.apply(false);

		if (lookupTablePanel_ != null) {
			lookupTablePanel_.apply(false);
		}

		if (render) {
			panel_.Render();
		}
	}

	/**
	 * @return the editMapperPanel_
	 */
	public MapperPanel getEditMapperPanel() {
		return editMapperPanel_;
	}

	/**
	 * @return the editPropertiesPanel_
	 */
	public PropertiesPanel getEditPropertiesPanel() {
		return editPropertiesPanel_;
	}

	private void initAction() {
	}

	private void initLayout() {
		JPanel propertiesHolder = new JPanel(
				new FlowLayout(FlowLayout.LEFT));
		JPanel mapperHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The mapper and lookup-table editors stack in this column, which sits to the right of the
		// properties editor in the horizontal box.
		Box column = new Box(BoxLayout.Y_AXIS);

		propertiesHolder.setBorder(BorderFactory
				.createTitledBorder("Surface Properties"));
		propertiesHolder.add(editPropertiesPanel_);

		mapperHolder.setBorder(BorderFactory.createTitledBorder("Mapper"));
		mapperHolder.add(editMapperPanel_);

		column.add(mapperHolder);

		if (lookupTablePanel_ != null) {
			JPanel lookupHolder = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			lookupHolder.setBorder(BorderFactory
					.createTitledBorder("Lookup Table"));
			lookupHolder.add(lookupTablePanel_);
			column.add(lookupHolder);
		}

		add(propertiesHolder);

		add(column);
	}
}

/*
 * Groups plain int codes under nested classes named after VTK classes, so callers can pass them by
 * name instead of as bare numbers. The classes hold only constants, with no state or behavior.
 * Several groups reuse the same small numbers, so a code means something only together with the
 * setting it is passed to.
 */
package inf.vtk;

public class VTKConstants {

	public static class vtkAssignAttribute {
		public static final int POINT_DATA = 0;
		public static final int CELL_DATA = 1;
	}

	/**
	 * Codes are not contiguous: 15 to 20, 26 to 40 and 42 to 50 are absent. They cannot serve as
	 * dense array indices or be range-checked by a simple upper bound.
	 */
	public static class vtkCellType {
		public static final int EMPTY_CELL = 0;
		public static final int VERTEX = 1;
		public static final int POLY_VERTEX = 2;
		public static final int LINE = 3;
		public static final int POLY_LINE = 4;
		public static final int TRIANGLE = 5;
		public static final int TRIANGLE_STRIP = 6;
		public static final int POLYGON = 7;
		public static final int PIXEL = 8;
		public static final int QUAD = 9;
		public static final int TETRA = 10;
		public static final int VOXEL = 11;
		public static final int HEXAHEDRON = 12;
		public static final int WEDGE = 13;
		public static final int PYRAMID = 14;
		public static final int QUADRATIC_EDGE = 21;
		public static final int QUADRATIC_TRIANGLE = 22;
		public static final int QUADRATIC_QUAD = 23;
		public static final int QUADRATIC_TETRA = 24;
		public static final int QUADRATIC_HEXAHEDRON = 25;
		public static final int CONVEX_POINT_SET = 41;
		public static final int PARAMETRIC_CURVE = 51;
		public static final int PARAMETRIC_SURFACE = 52;
		public static final int PARAMETRIC_TRI_SURFACE = 53;
		public static final int PARAMETRIC_QUAD_SURFACE = 54;
		public static final int PARAMETRIC_TETRA_REGION = 55;
		public static final int PARAMETRIC_HEX_REGION = 56;
	}


	public static class vtkDataSetAttributes {
		public static final int SCALARS = 0;
		public static final int VECTORS = 1;
		public static final int NORMALS = 2;
		public static final int TCOORDS = 3;
		public static final int TENSORS = 4;
	}
	
	/**
	 * Three independent families share this class and each starts at 0. So MATERIALMODE_DEFAULT,
	 * SCALAR_MODE_DEFAULT and RESOLVE_OFF are the same int and cannot be told apart once stored.
	 */
	public static class vtkMapper {
		
		public static final int MATERIALMODE_DEFAULT = 0;
		public static final int MATERIALMODE_AMBIENT = 1;
		public static final int MATERIALMODE_DIFFUSE = 2;
		public static final int MATERIALMODE_AMBIENT_AND_DIFFUSE = 3;
		public static final int SCALAR_MODE_DEFAULT =0;
		public static final int SCALAR_MODE_USE_POINT_DATA = 1;
		public static final int SCALAR_MODE_USE_CELL_DATA = 2;
		public static final int SCALAR_MODE_USE_POINT_FIELD_DATA = 3;
		public static final int SCALAR_MODE_USE_CELL_FIELD_DATA = 4;
		/**
		 * VTKConfiguration.setResolveCoincidentTopology hands these values to its mapper, and
		 * getResolveCoincidentTopology reads them back.
		 */
		public static final int RESOLVE_OFF = 0;
		public static final int RESOLVE_POLYGON_OFFSET = 1;
		public static final int RESOLVE_SHIFT_ZBUFFER = 2;
		
	}
	
	public static class vtkProperty {

		public static final int INTERPOLATION_FLAT = 0;
		public static final int INTERPOLATION_GOURAUD = 1;
		public static final int INTERPOLATION_PHONG = 2;
		
	}

	/**
	 * SelectionContent and SelectionField both number from 0, so for example SELECTIONS and CELL
	 * are both 0; keep each value with the field it belongs to.
	 */
	public static class vtkSelectionNode {
		
		public static class SelectionContent {

			public static final int SELECTIONS = 0;
			public static final int GLOBALIDS = 1;
			public static final int PEDIGREEIDS = 2;
			public static final int VALUES = 3;
			public static final int INDICES = 4;
			public static final int FRUSTUM = 5;
			public static final int LOCATIONS = 6;
			public static final int THRESHOLDS = 7;
			public static final int BLOCKS = 8;
			
		}

		public static class SelectionField {
			
			public static final int CELL = 0;
			public static final int POINT = 1;
			public static final int FIELD = 2;
			public static final int VERTEX = 3;
			public static final int EDGE = 4;
			public static final int ROW = 5;
			
		}
		
	}

}

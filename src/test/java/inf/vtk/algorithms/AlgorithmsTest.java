/*
 * Tests the VTK algorithms of this package by feeding them small hand-built poly data and checking
 * the counts, bounds and scalar ranges of their outputs: symbol sources, direction arrows,
 * extruded line elements, line plots, cell discarding, min/max extraction and polylines. Bounds
 * come from the points through VTKTestBase. Several tests call setters after a first update to
 * check that the filter runs again.
 */
package inf.vtk.algorithms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import inf.vtk.VTKTestBase;

import org.junit.Test;

import vtk.vtkAlgorithmOutput;
import vtk.vtkCellArray;
import vtk.vtkIdTypeArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkTrivialProducer;

public class AlgorithmsTest extends VTKTestBase {

	private static final double EPS = 1e-9;

	/** Poly data of the given points with a line through each pair of points. */
	private static vtkPolyData lines(double[]... pts) {
		vtkPolyData pd = new vtkPolyData();
		vtkPoints points = new vtkPoints();
		vtkCellArray lines = new vtkCellArray();
		for (double[] p : pts) {
			points.InsertNextPoint(p);
		}
		// Points are paired 0-1, 2-3 and so on; an odd last point gets no line.
		for (int i = 0; i + 1 < pts.length; i += 2) {
			lines.InsertNextCell(2);
			lines.InsertCellPoint(i);
			lines.InsertCellPoint(i + 1);
		}
		pd.SetPoints(points);
		pd.SetLines(lines);
		return pd;
	}

	private static vtkAlgorithmOutput port(vtkPolyData pd) {
		// A trivial producer turns fixed poly data into an output port for the setters that take a
		// connection.
		vtkTrivialProducer p = new vtkTrivialProducer();
		p.SetOutput(pd);
		return p.GetOutputPort();
	}

	private static void assertBounds(double[] expected, vtkPolyData pd) {
		assertArrayEquals(expected, bounds(pd), 1e-6);
	}

	@Test
	public void symbolSourcesAtLocationAndSize() {
		// Each symbol sits at (1, 2, 3) with size 2: the line runs from x = 1 to 3, the cylinder
		// adds its radius 0.1 round it, the cross spans ±1 about the location, and arrowheads and
		// pyramids reach back from x = 1 by 2 sin 60°, the double arrowhead by 3 sin 60°.
		double s = Math.sin(Math.PI / 3);
		Object[][] cases = {
				{ SymbolSourceFactory.lineSource(), new double[] { 1, 3, 2, 2, 3, 3 } },
				{ SymbolSourceFactory.cylinderSource(0.1, 8), new double[] { 1, 3, 1.9, 2.1, 2.9, 3.1 } },
				{ SymbolSourceFactory.cross3DSource(), new double[] { 0, 2, 1, 3, 2, 4 } },
				{ SymbolSourceFactory.lineArrowheadSource(), new double[] { 1 - 2 * s, 1, 1, 3, 2, 4 } },
				{ SymbolSourceFactory.linePyramidSource(), new double[] { 1 - 2 * s, 1, 1, 3, 2, 4 } },
				{ SymbolSourceFactory.doubleLinePyramidSource(), new double[] { 1 - 2 * s, 1, 1.5, 2.5, 2.5, 3.5 } },
				{ SymbolSourceFactory.doubleLineArrowheadSource(), new double[] { 1 - 3 * s, 1, 1, 3, 2, 4 } }, };
		for (Object[] c : cases) {
			SymbolSource src = (SymbolSource) c[0];
			src.setLocation(1, 2, 3);
			src.setSize(2);
			assertBounds((double[]) c[1], output(src.getPolyDataOutput()));
		}
		SymbolSource cone = SymbolSourceFactory.coneSource(90, 16);
		cone.setLocation(new double[] { 1, 2, 3 });
		cone.setSize(2);
		// Only x and y are compared: the cone takes x from -1 to 1 and y from 0 to 4, that is
		// length 2 behind the location and 2 to either side.
		double[] b = output(cone.getPolyDataOutput()).GetBounds();
		assertArrayEquals(new double[] { -1, 1, 0, 4 }, new double[] { b[0], b[1], b[2], b[3] }, 1e-6);
	}

	private static vtkPolyData arrowInput() {
		// The line is cleared, so only the two points with their vectors (2, 0, 0) and (0, 4, 0)
		// drive the filter.
		vtkPolyData pd = lines(new double[] { 0, 0, 0 }, new double[] { 5, 0, 0 });
		pd.SetLines(new vtkCellArray());
		pd.GetPointData().SetVectors(array("v", 3, 2, 0, 0, 0, 4, 0));
		return pd;
	}

	private static DirectionSymbolsFilter arrows() {
		DirectionSymbolsFilter f = new DirectionSymbolsFilter();
		f.SetInputData(arrowInput());
		f.setBody(SymbolSourceFactory.lineSource().getPolyDataOutput());
		f.setHead(SymbolSourceFactory.lineArrowheadSource().getPolyDataOutput());
		f.setScaleToValueRange(true);
		// Scaling to the value range [-4, 2] divides vector lengths by 4, the larger magnitude;
		// the symbol scale 0.1 sizes the heads.
		f.setValueRange(new double[] { -4, 2 });
		f.setSymbolScale(0.1);
		return f;
	}

	@Test
	public void directionSymbolsPushAndPullScaledToValueRange() {
		double h = Math.sin(Math.PI / 3);
		DirectionSymbolsFilter f = arrows();
		vtkPolyData push = output(f);
		// two arrows of a line body (2 points) and an arrowhead (5 points, 2 lines)
		assertEquals(14, push.GetNumberOfPoints());
		assertEquals(6, push.GetNumberOfLines());
		// pushing: the arrows end at the points, lengths 2 / 4 and 4 / 4
		assertBounds(new double[] { -0.5, 5.05, -1, 0.05, -0.05, 0.05 }, push);

		f.setMode(DirectionSymbolsFilter.Mode.PULL);
		vtkPolyData pull = output(f);
		// pulling: the arrows start at the points, heads at their ends
		assertBounds(new double[] { 0, 5.05, -0.05, 1, -0.05, 0.05 }, pull);
		// Point 3 belongs to the first arrow's head, points 0 and 1 being its body: the tip lies
		// at x = 0.5 and this point 0.1 sin 60° behind it.
		assertEquals(0.5 - 0.1 * h, pull.GetPoint(3)[0], 1e-6);
	}

	@Test
	public void directionSymbolsSettersTakeEffectAfterUpdate() {
		DirectionSymbolsFilter f = arrows();
		// A first update runs before the setters, so each later result shows that the setter
		// marked the filter modified.
		output(f);
		f.setValueRange(new double[] { 0, 1 });
		// With range [0, 1] the first vector, of length 2, is divided by 1 and reaches back to x =
		// -2.
		assertEquals(-2, bounds(output(f))[0], EPS);
		f.setScaleToValueRange(false);
		f.setScale(0.25);
		// Without range scaling, scale 0.25 makes that arrow 2 × 0.25 = 0.5 long.
		assertEquals(-0.5, bounds(output(f))[0], EPS);
		f.setHead(SymbolSourceFactory.cross3DSource().getPolyDataOutput());
		// Per arrow there are a 2-point line body and a 6-point cross head, then 6 + 6 once the
		// body is a cross as well.
		assertEquals(6 + 2, output(f).GetNumberOfPoints() / 2);
		f.setBody(SymbolSourceFactory.cross3DSource().getPolyDataOutput());
		assertEquals(6 + 6, output(f).GetNumberOfPoints() / 2);
	}

	/** Two line elements along x and y, sections a square (id 0) and a triangle (id 1). */
	private static vtkPolyData frame(long... sectionIds) {
		vtkPolyData pd = lines(new double[] { 0, 0, 0 }, new double[] { 4, 0, 0 }, new double[] { 0, 0, 0 },
				new double[] { 0, 4, 0 });
		// The local y axis of each element is (0, 1, 0) for the x element and (-1, 0, 0) for the y
		// element.
		pd.GetCellData().AddArray(array(LineElementsFilter.NAME_Y_AXIS_DA, 3, 0, 1, 0, -1, 0, 0));
		vtkIdTypeArray ids = new vtkIdTypeArray();
		ids.SetName(LineElementsFilter.NAME_SECTION_IDS_DA);
		for (long id : sectionIds) {
			ids.InsertNextValue(id);
		}
		pd.GetCellData().AddArray(ids);
		return pd;
	}

	static vtkPolyData sections() {
		vtkPolyData pd = new vtkPolyData();
		vtkPoints pts = new vtkPoints();
		vtkCellArray polys = new vtkCellArray();
		// A square of side 2 about the origin is section 0, and a triangle reaching ±2 is section
		// 1.
		double[][] xy = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 }, { 0, 2 }, { -2, -2 }, { 2, -2 } };
		for (double[] p : xy) {
			pts.InsertNextPoint(p[0], p[1], 0);
		}
		polys.InsertNextCell(4);
		for (int i = 0; i < 4; i++) {
			polys.InsertCellPoint(i);
		}
		polys.InsertNextCell(3);
		for (int i = 4; i < 7; i++) {
			polys.InsertCellPoint(i);
		}
		pd.SetPoints(pts);
		pd.SetPolys(polys);
		return pd;
	}

	@Test
	public void lineElementsExtrudeSections() {
		LineElementsFilter f = new LineElementsFilter();
		f.SetInputData(frame(0, 1));
		vtkPolyData sct = sections();
		f.setSectionsData(sct);
		vtkPolyData out = output(f);
		// The square and the triangle give 4 + 3 polygons and twice their 7 points.
		assertEquals(4 + 3, out.GetNumberOfPolys());
		assertEquals(2 * (4 + 3), out.GetNumberOfPoints());
		// the square about the x element: local y = +y, local z = +z
		assertBounds(new double[] { -2, 4, -1, 4, -2, 2 }, out);

		// The triangle about the y element, whose local y is -x, accounts for x down to -2 and z
		// of ±2; a scale factor of 0.5 halves every section extent.
		f.setScaleFactor(0.5);
		assertEquals(0.5, f.getScaleFactor(), 0);
		assertBounds(new double[] { -1, 4, -0.5, 4, -1, 1 }, output(f));

		// sections changed, then a setter: the sections are read again
		for (int i = 0; i < sct.GetNumberOfPoints(); i++) {
			double[] p = sct.GetPoint(i);
			sct.GetPoints().SetPoint(i, 2 * p[0], 2 * p[1], 0);
		}
		sct.GetPoints().Modified();
		// The points are doubled and marked modified before scale 0.25 is set: 2 × 0.25 = 0.5
		// gives the earlier bounds only if the doubled sections are read again.
		f.setScaleFactor(0.25);
		assertBounds(new double[] { -1, 4, -0.5, 4, -1, 1 }, output(f));
	}

	@Test
	public void lineElementsTakeNewSectionsFromAConnection() {
		LineElementsFilter f = new LineElementsFilter();
		f.SetInputData(frame(0, 0));
		f.setSectionsInputConnection(port(sections()));
		// Both elements use the square, 4 polygons each; the replacement holds only the triangle
		// as section 0, so 3 each, 6 in all.
		assertEquals(8, output(f).GetNumberOfPolys());
		vtkPolyData triangles = sections();
		// Initialize empties the polygons but keeps all seven points, so the triangle still refers
		// to points 4 to 6.
		triangles.GetPolys().Initialize();
		triangles.GetPolys().InsertNextCell(3);
		for (int i = 4; i < 7; i++) {
			triangles.GetPolys().InsertCellPoint(i);
		}
		f.setSectionsInputConnection(port(triangles));
		assertEquals(6, output(f).GetNumberOfPolys());
	}

	@Test
	public void sourcesOfSymbolsAndSectionsOutliveTheirJavaObjects() throws Exception {
		// No Java reference is kept to the symbol sources or the section producer; the collection
		// rounds check that the filters still reach their data.
		DirectionSymbolsFilter arrows = arrows();
		LineElementsFilter solids = new LineElementsFilter();
		solids.SetInputData(frame(0, 0));
		solids.setSectionsInputConnection(port(sections()));
		for (int i = 0; i < 3; i++) {
			System.gc();
			Thread.sleep(50);
		}
		// A setter forces the arrows to run again after the collections.
		arrows.setScale(2);
		assertEquals(14, output(arrows).GetNumberOfPoints());
		assertEquals(8, output(solids).GetNumberOfPolys());
	}

	@Test
	public void linePlotOfTwoValuedCellScalarsWithSignChange() {
		vtkPolyData pd = lines(new double[] { 0, 0, 0 }, new double[] { 1, 0, 0 }, new double[] { 1, 0, 0 },
				new double[] { 2, 0, 0 }, new double[] { 2, 0, 0 }, new double[] { 3, 0, 0 });
		// Two values per line cell, one per end: (1, -1), (1, 2) and (0, 2).
		pd.GetCellData().SetScalars(array("N", 2, 1, -1, 1, 2, 0, 2));
		LinePlotFilter f = new LinePlotFilter();
		f.setOrientation(LinePlotFilter.O_XY);
		f.SetInputData(pd);
		vtkPolyData out = output(f);
		// sign change: two triangles meeting at the zero crossing; same sign: a
		// quad; one zero end: a triangle
		assertEquals(4, out.GetNumberOfPolys());
		// The cell that changes sign gives 5 points, the quad 4 and the triangle 3; 1 and -1 cross
		// zero halfway, at x = 0.5, which is point 4.
		assertEquals(5 + 4 + 3, out.GetNumberOfPoints());
		assertArrayEquals(new double[] { 0.5, 0, 0 }, out.GetPoint(4), EPS);
		assertBounds(new double[] { 0, 3, -1, 2, 0, 0 }, out);
		assertArrayEquals(new double[] { -1, 2 }, range(out.GetPointData().GetScalars()), EPS);

		f.setScalarRange(-4, 2);
		f.setScaleToScalarRange(true);
		// With range [-4, 2] the value -1 is divided by 4, giving y = -0.25.
		assertEquals(-0.25, bounds(output(f))[2], EPS);
	}

	@Test
	public void discardCellsKeepsTheOtherTypes() {
		vtkPolyData pd = lines(new double[] { 0, 0, 0 }, new double[] { 1, 0, 0 }, new double[] { 1, 1, 0 });
		vtkCellArray polys = new vtkCellArray();
		polys.InsertNextCell(3);
		for (int i = 0; i < 3; i++) {
			polys.InsertCellPoint(i);
		}
		pd.SetPolys(polys);
		DiscardCellsFilter f = new DiscardCellsFilter();
		f.SetInputData(pd);
		assertEquals(0, output(f).GetNumberOfCells());
		f.setDiscardNone();
		assertEquals(2, output(f).GetNumberOfCells());
		f.setDiscardCellType(DiscardCellsFilter.CT_POLYS, true);
		vtkPolyData out = output(f);
		assertEquals(1, out.GetNumberOfLines());
		assertEquals(0, out.GetNumberOfPolys());
	}

	@Test
	public void extractMinMaxOnEachRun() {
		vtkPolyData pd = lines(new double[] { 0, 0, 0 }, new double[] { 1, 0, 0 }, new double[] { 2, 0, 0 });
		pd.GetPointData().SetScalars(array("s", 1, 3, -1, 7));
		ExtractMinMaxFilter f = new ExtractMinMaxFilter();
		f.SetInputData(pd);
		// Scalars 3, -1, 7 at x = 0, 1, 2: the minimum at x = 1 and the maximum at x = 2 become
		// two vertices.
		vtkPolyData out = output(f);
		assertEquals(2, out.GetNumberOfVerts());
		assertArrayEquals(new double[] { 1, 0, 0 }, out.GetPoint(0), EPS);
		assertArrayEquals(new double[] { 2, 0, 0 }, out.GetPoint(1), EPS);
		assertArrayEquals(new double[] { 1, 2, 0, 0, 0, 0 }, out.GetPoints().GetBounds(), EPS);
		assertArrayEquals(new double[] { -1, 7 }, out.GetPointData().GetScalars().GetRange(), EPS);

		vtkPolyData pd2 = lines(new double[] { 0, 5, 0 }, new double[] { 0, 6, 0 });
		pd2.GetPointData().SetScalars(array("s", 1, 10, 20));
		// A second input on the same filter must replace the earlier points and values, not add to
		// them.
		f.SetInputData(pd2);
		out = output(f);
		assertArrayEquals(new double[] { 0, 0, 5, 6, 0, 0 }, out.GetPoints().GetBounds(), EPS);
		assertArrayEquals(new double[] { 10, 20 }, out.GetPointData().GetScalars().GetRange(), EPS);
	}

	@Test
	public void polylinesWithScalars() {
		PolylineSource src = new PolylineSource();
		src.addVertex(0, 0, 0);
		// The first vertex has no scalar; the others carry 2, -3, 1 and 1.
		src.addVertex(1, 0, 0, 2);
		// startNew ends the first polyline, so the next vertex begins a second line.
		src.startNew();
		src.addVertex(0, 1, 0, -3);
		src.addVertex(0, 2, 0, 1);
		src.addVertex(0, 3, 5, 1);
		vtkPolyData out = output(src);
		assertEquals(2, out.GetNumberOfLines());
		assertEquals(5, out.GetNumberOfPoints());
		assertArrayEquals(new double[] { -3, 2 }, range(out.GetPointData().GetScalars()), EPS);
		// Removing vertex 2 of polyline 1, the one at (0, 3, 5), leaves z at 0 and y at most 2.
		src.removeVertex(1, 2);
		assertBounds(new double[] { 0, 1, 0, 2, 0, 0 }, output(src));
		src.clear();
		assertEquals(0, output(src).GetNumberOfPoints());
	}
}

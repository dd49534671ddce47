/*
 * Drives the point-cloud library end to end the way a calling application does and prints each
 * result. Bundles are transformed and calibrated, a scan point is oriented and taken back, and a
 * KD node is written to a temporary file and read again. A LAS class is then recoloured, and a
 * paint edit is undone and redone. The last two steps read their results from the
 * XStreamEngineBridge singleton, not from return values.
 */
import com.belteza.api.data.management.DBResource;
import com.belteza.api.history.ObjectHistoryInterface;
import com.belteza.api.xstreamengine.XStreamEngineBridge;
import com.belteza.pointcloud_api.KPoint;
import com.belteza.pointcloud_api.KPointBundle;
import com.belteza.pointcloud_api.OrientationWrapper;
import com.belteza.pointcloud_api.PaintUndo;
import com.belteza.pointcloud_api.PointCalibrator;
import com.belteza.pointcloud_api.file.KDFileNodeStructure_16;
import com.belteza.pointcloud_api.node.LASColours;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

import java.awt.Color;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Uses the library the way the calling application does and prints what comes back.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// A 90° turn about z maps (x, y, z) to (-y, x, z); KPointBundleTest checks this with (1,
		// 0, 0) landing on (0, 1, 0) before translation.
		Quaternion quarterTurn = Quaternion.fromAxisAngle(Angle.fromDegrees(90), 0, 0, 1);

		// points moved by a bundle, then calibrated
		float[][] raw = { { 0, 0, 0, 120 }, { 1, 2, 0, 300 }, { 3, 1, 2, 900 } };
		KPointBundle[] bundles = new KPointBundle[raw.length];
		PointCalibrator calibrator = new PointCalibrator(false);
		for (int i = 0; i < raw.length; i++)
		{
			bundles[i] = new KPointBundle();
			bundles[i].point = new KPoint(raw[i][0], raw[i][1], raw[i][2]);
			bundles[i].point.raw_r = raw[i][3];
			bundles[i].point.raw_g = raw[i][3] / 2;
			bundles[i].point.raw_b = raw[i][3] / 3;
			bundles[i].point.raw_intensity = raw[i][3];
			bundles[i].rotation = quarterTurn;
			bundles[i].translation = new Vec4(100, 0, 0);
			// No matrix is set, so each point is turned and then moved 100 in x; the three print
			// as (100, 0, 0), (98, 1, 0) and (99, 3, 2).
			System.out.println("transformed: " + bundles[i].getTransformedPoint());
			// Every bundle must be analysed before any is processed: PointCalibratorTest shows the
			// first processPoint fixes the colour and intensity ranges, so later analysis no
			// longer changes them.
			calibrator.analysePoint(bundles[i]);
		}
		for (KPointBundle bundle : bundles)
		{
			calibrator.processPoint(bundle);
			System.out.println("calibrated:  " + bundle.point);
		}
		// The box covers transformed positions, minimums first and then maximums, so here it is
		// [98, 0, 0, 100, 3, 2].
		System.out.println("bounding box: " + java.util.Arrays.toString(calibrator.getBoundingBox()));

		// a scan point placed by its orientation, and taken back
		OrientationWrapper scan = new OrientationWrapper(new Vec4(1, 1, 0), new Vec4(10, 0, 5), quarterTurn);
		KPoint scanPoint = new KPoint(2, 1, 3);
		// The point is changed in place. (2, 1, 3) less the origin is (1, 0, 3), the turn gives
		// (0, 1, 3), and adding the origin and position gives (11, 2, 8).
		scan.applyTransformationsToRawPoint(scanPoint);
		System.out.println("oriented: " + scanPoint);
		// The inverse subtracts the position and the origin, turns back and adds the origin again,
		// which returns (2, 1, 3).
		System.out.println("back:     " + scan.applyInverseLocalTransformationsTo(new Vec4(scanPoint.x, scanPoint.y, scanPoint.z)));

		// a KD node written to a file and read back
		File file = File.createTempFile("kdnode", ".bin");
		file.deleteOnExit();
		KDFileNodeStructure_16 node = new KDFileNodeStructure_16();
		// This sets a left child and split axis Y; setting the axis keeps the child bits, as the
		// bit-mask test shows.
		node.BIT_MASK = KDFileNodeStructure_16.setSplitAxis(KDFileNodeStructure_16.setLeftChild((byte) 0), KDFileNodeStructure_16.Y_AXIS);
		node.updatePointCount(1200);
		node.POINT_DATA_BYTE_LOCATION = 4096;
		node.writeNodeStructure(new DBResource(file), 0);
		KDFileNodeStructure_16 read = new KDFileNodeStructure_16();
		// The node bytes are little-endian, so the buffer's default big-endian order has to be
		// changed before reading.
		read.readNodeStructure(ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN), 0);
		System.out.println("KD node read back: points " + read.POINT_COUNT + ", data at " + read.POINT_DATA_BYTE_LOCATION + ", left child "
			+ KDFileNodeStructure_16.hasLeftChild(read.BIT_MASK) + ", split axis " + KDFileNodeStructure_16.getSplitAxis(read.BIT_MASK));

		// a LAS class recoloured and hidden; the engine receives the table
		LASColours.setColourForClassification(new Color(0, 160, 0), 2);
		LASColours.setRenderClassificaiton(2, false);
		// The bridge keeps a copy of the sent table with four bytes per class (red, green, blue,
		// hidden flag), so class 2 sits at 8 to 11 and prints 0 160 0 hidden=1.
		byte[] table = XStreamEngineBridge.INSTANCE.lasClassifications;
		System.out.println("LAS class 2 sent to engine: " + (table[8] & 0xFF) + " " + (table[9] & 0xFF) + " " + (table[10] & 0xFF) + " hidden=" + table[11]);

		// a paint edit undone, then redone through the entry it returns
		ObjectHistoryInterface redo = new PaintUndo().process();
		redo.process();
		System.out.println("engine undos " + XStreamEngineBridge.INSTANCE.undoCount + ", redos " + XStreamEngineBridge.INSTANCE.redoCount
			+ "; returned entry is undo: " + redo.isUndo());
	}
}

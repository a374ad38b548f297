/*
 * Tests that render an XYPolarPlot into a 400 by 400 image and check pixel colours at points
 * mapped through its axes, along with its angle ticks, radii and renderer switching. polarPlot
 * builds a fixed plot, draw renders it and stores the image and data area, and colourNear and
 * polarColourNear read pixels from that stored state. Because of this, each test must call draw
 * before either colour helper.
 */
package org.jfree.chart.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.event.PlotChangeListener;
import org.jfree.chart.renderer.xy.DefaultXYPolarItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.junit.Test;

public class XYPolarPlotTest
{
	/**
	 * These colours are kept distinct so a pixel check can tell spokes (domain gridlines) from
	 * rings (range gridlines) and from label text.
	 */
	private static final Color SPOKE = Color.RED;
	private static final Color RING = Color.BLUE;
	private static final Color LABEL = Color.BLACK;

	/**
	 * Both fields are set by draw and read by the colour helpers, so they always describe the most
	 * recent drawing.
	 */
	private BufferedImage image;
	private Rectangle2D dataArea;

	/**
	 * Takes flat x,y pairs, so (3,4) gives one point, and an odd count fails at xy[i + 1]. Passing
	 * false keeps points in the order given.
	 */
	private static XYSeriesCollection points(double... xy)
	{
		XYSeries series = new XYSeries("s",false);
		for( int i = 0; i < xy.length; i += 2 )
		{
			series.add(xy[i],xy[i + 1]);
		}
		return new XYSeriesCollection(series);
	}

	/** A plot with data radius 5, both axes on [-10, 10] and range ticks every 2. */
	private static XYPolarPlot polarPlot()
	{
		NumberAxis domain = new NumberAxis();
		NumberAxis range = new NumberAxis();
		domain.setRange(-10,10);
		range.setRange(-10,10);
		range.setTickUnit(new NumberTickUnit(2));
		domain.setTickUnit(new NumberTickUnit(2));
		XYPolarPlot plot = new XYPolarPlot(points(3,4),domain,range,new DefaultXYPolarItemRenderer());
		plot.setDomainGridlinePaint(SPOKE);
		plot.setRangeGridlinePaint(RING);
		plot.setDomainGridlineStroke(new BasicStroke(1f));
		plot.setRangeGridlineStroke(new BasicStroke(1f));
		return plot;
	}

	/**
	 * Anti-aliasing is off so that lines keep their exact colour. Blended edge pixels would fail
	 * the exact RGB comparisons.
	 */
	private void draw(XYPlot plot)
	{
		JFreeChart chart = new JFreeChart(null,JFreeChart.DEFAULT_TITLE_FONT,plot,false);
		chart.setAntiAlias(false);
		chart.setBackgroundPaint(Color.WHITE);
		image = new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		ChartRenderingInfo info = new ChartRenderingInfo();
		chart.draw(g2,new Rectangle2D.Double(0,0,400,400),info);
		g2.dispose();
		// The data area comes from the rendering info so that later value-to-pixel conversions
		// match what was drawn.
		dataArea = info.getPlotInfo().getDataArea();
	}

	/** Whether the pixel at data point (x, y), or one next to it, has the colour. */
	private boolean colourNear(XYPlot plot, double x, double y, Color colour)
	{
		// The cast truncates toward zero, so the 3 by 3 search below absorbs a pixel of rounding.
		// Points must map at least one pixel inside the image, or getRGB throws.
		int px = (int)plot.getDomainAxis().valueToJava2D(x,dataArea,RectangleEdge.BOTTOM);
		int py = (int)plot.getRangeAxis().valueToJava2D(y,dataArea,RectangleEdge.LEFT);
		for( int dx = -1; dx <= 1; dx++ )
		{
			for( int dy = -1; dy <= 1; dy++ )
			{
				if( image.getRGB(px + dx,py + dy) == colour.getRGB() )
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean polarColourNear(XYPlot plot, double radius, double degrees, Color colour)
	{
		// Converts polar to Cartesian, so radius 5.5 at 30 degrees gives about (4.76, 2.75).
		double a = Math.toRadians(degrees);
		return colourNear(plot,radius * Math.cos(a),radius * Math.sin(a),colour);
	}

	@Test
	public void drawsPolarGridOutToTheSmallestCoveringTick()
	{
		XYPolarPlot plot = polarPlot();
		draw(plot);

		// 12 spokes, all ending at r = 6, the smallest range tick at or above the data radius 5;
		// at 90 degrees the vertical axis line is drawn over the spoke.
		for( int angle = 0; angle < 360; angle += 30 )
		{
			// The expected colour at 90 degrees is the range axis line paint, since that line
			// covers the spoke there.
			Color spoke = angle == 90 ? (Color)plot.getRangeAxis().getAxisLinePaint() : SPOKE;
			assertTrue("spoke " + angle,polarColourNear(plot,5.5,angle,spoke));
			assertFalse("spoke " + angle + " past the rim",polarColourNear(plot,6.6,angle,SPOKE));
		}
		assertTrue("angle label",polarColourNear(plot,6.3,0,LABEL));
		// rings at the range ticks 2, 4 and 6, none at 8; ring labels on the vertical line
		for( int tick = 2; tick <= 6; tick += 2 )
		{
			// The angle 15 lies halfway between the spokes at 0 and 30, so a ring pixel there
			// cannot be a spoke.
			assertTrue("ring " + tick,polarColourNear(plot,tick,15,RING));
			assertTrue("ring label " + tick,colourNear(plot,0,tick,LABEL));
		}
		assertFalse("ring 8",polarColourNear(plot,8,15,RING));
		assertTrue("point",colourNear(plot,3,4,(Color)plot.getRenderer().getSeriesPaint(0)));

		// no axes, outline or Cartesian gridlines: all is background beyond the labels
		for( int px = 0; px < 400; px++ )
		{
			for( int py = 0; py < 400; py++ )
			{
				double x = plot.getDomainAxis().java2DToValue(px,dataArea,RectangleEdge.BOTTOM);
				double y = plot.getRangeAxis().java2DToValue(py,dataArea,RectangleEdge.LEFT);
				// Radius 7.5 clears the rim at 6 and the labels just past it.
				if( Math.hypot(x,y) > 7.5 )
				{
					assertEquals("pixel " + px + "," + py,Color.WHITE.getRGB(),image.getRGB(px,py));
				}
			}
		}
	}

	@Test
	public void rendererAtIndexZeroSwitchesBetweenPolarAndCartesian()
	{
		XYPolarPlot plot = polarPlot();
		plot.setRenderer(new XYLineAndShapeRenderer());
		assertTrue(plot.getDomainAxis().isVisible());
		assertTrue(plot.getRangeAxis().isVisible());
		assertTrue(plot.isOutlineVisible());
		draw(plot);
		// The point (8, 9) has radius about 12, beyond the polar rim. A SPOKE-coloured pixel there
		// can only come from the vertical Cartesian gridline at x = 8.
		assertTrue("Cartesian gridline",colourNear(plot,8,9,SPOKE));
		assertFalse("no spokes",polarColourNear(plot,5.5,30,SPOKE));

		plot.setRenderer(new DefaultXYPolarItemRenderer());
		// Switching back to a polar renderer hides the axes and the outline again.
		assertFalse(plot.getDomainAxis().isVisible());
		assertFalse(plot.getRangeAxis().isVisible());
		assertFalse(plot.isOutlineVisible());
	}

	@Test
	public void angleTickUnitSetsTheSpokes()
	{
		XYPolarPlot plot = polarPlot();
		// By default there are 12 ticks, the same spokes every 30 degrees seen in the drawing
		// test.
		assertEquals(12,plot.refreshAngleTicks().size());

		final List<PlotChangeEvent> events = new ArrayList<PlotChangeEvent>();
		plot.addChangeListener(new PlotChangeListener()
		{
			public void plotChanged(PlotChangeEvent event)
			{
				events.add(event);
			}
		});
		plot.setAngleTickUnit(new NumberTickUnit(45));
		// A single setter call fires exactly one change event.
		assertEquals(1,events.size());
		List ticks = plot.refreshAngleTicks();
		assertEquals(8,ticks.size());
		// 360 / 45 gives 8 ticks, and the last is 7 * 45 = 315, so the ticks stop before 360.
		assertEquals(315.0,((NumberTick)ticks.get(7)).getValue(),0.0);

		try
		{
			plot.setAngleTickUnit(null);
			fail();
		}
		catch( IllegalArgumentException expected )
		{
		}
		// The rejected null leaves the earlier 45 degree unit in place.
		assertEquals(45.0,plot.getAngleTickUnit().getSize(),0.0);
	}

	@Test
	public void radiiComeFromTheDataAndTheAxes()
	{
		XYPolarPlot plot = polarPlot();
		plot.setDataset(1,points(-6,-8,1,1));
		// The point (-6,-8) in dataset 1 has radius 10 and beats radius 5 in dataset 0, so the
		// maximum is taken over every dataset.
		assertEquals(10.0,plot.getMaxUsedRadius(),1e-9);

		plot.getDomainAxis().setRange(-20,10);
		plot.getRangeAxis().setRange(-20,-12);
		// Unlike getMaxUsedRadius, this value comes from the axis ranges rather than the data.
		assertEquals(12.0,plot.getMaxRadius(),0.0);

		// A plot with no dataset reports 1, not 0.
		assertEquals(1.0,new XYPolarPlot().getMaxUsedRadius(),0.0);
	}
}

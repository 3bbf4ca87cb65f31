CREATE TABLE Items (Id INTEGER NOT NULL, Type INTEGER NOT NULL, Lang TEXT NOT NULL, Cat INTEGER NOT NULL, Image TEXT NOT NULL, Caption TEXT NOT NULL, PRIMARY KEY (Type, Lang, Id));
INSERT INTO Items (Id, Type, Lang, Cat, Image, Caption) VALUES
(1, 1, 'en', 1, 'new1', 'Happy New Year!'),
(2, 1, 'en', 26, 'diwali1', 'Happy Diwali!'),
(3, 1, 'en', 27, 'chris1', 'Merry Christmas!'),
(4, 1, 'en', 1, 'new2', 'Cheers to a fresh start!'),
(5, 1, 'en', 26, 'diwali2', 'Let the lamps shine bright.'),
(6, 1, 'en', 27, 'chris2', 'Joy to you this Christmas.'),
(1, 2, 'en', 1, 'new3', 'New year, new hopes.
May every day be kind to you.'),
(2, 2, 'en', 26, 'diwali3', 'A thousand lamps for you,
and a sweet for every one.'),
(3, 2, 'en', 27, 'chris3', 'Snow outside, warmth inside.
Merry Christmas to your family.'),
(4, 2, 'en', 1, 'new4', 'Twelve new months to fill
with laughter and good friends.'),
(5, 2, 'en', 26, 'diwali4', 'Light wins over dark tonight.
Happy Diwali!'),
(6, 2, 'en', 27, 'chris4', 'Wishing you a tree full of gifts
and a heart full of peace.'),
(1, 3, 'en', 1, 'new5', 'As the clock strikes twelve,
I wish you health, luck and love all year long.'),
(2, 3, 'en', 26, 'diwali5', 'May the festival of lights
fill your home with joy and your year with success.'),
(3, 3, 'en', 27, 'chris5', 'May the magic of Christmas
bring you peace, hope and happy moments.'),
(4, 3, 'en', 1, 'new1', 'Leave the worries in the old year.
The new one is waiting for your smile.'),
(5, 3, 'en', 26, 'diwali1', 'Rangoli at the door, sweets on the table
and happiness in every corner. Happy Diwali!'),
(6, 3, 'en', 27, 'chris2', 'Carols, candles and cake.
Have a wonderful Christmas!');
